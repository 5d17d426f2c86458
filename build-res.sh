#!/bin/sh
# Links the app's resources with Debian's aapt2 (Maven runs this in generate-sources): each AAR in
# target/aars is unpacked, its classes go to target/classes, its res/ and the app's are compiled and
# linked into target/resources.ap_, and R is written for the app and every library package.
# androidx.cardview keeps the R in src/main/java, whose ids res/values/public.xml holds.
set -e
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
T=target
rm -rf $T/aar $T/flat $T/generated-sources/r
mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r
libs=""
packages=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d $T/aar/$name
    if [ -f $T/aar/$name/classes.jar ]; then
        unzip -qo $T/aar/$name/classes.jar -d $T/classes
    fi
    if [ -n "$(ls -A $T/aar/$name/res 2>/dev/null)" ]; then
        $AAPT2 compile --dir $T/aar/$name/res -o $T/flat/$name.zip
        libs="$libs -R $T/flat/$name.zip"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml)
    if [ "$package" != androidx.cardview ] && ! echo ":$packages:" | grep -q ":$package:"; then
        packages="$packages:$package"
    fi
done
$AAPT2 compile --dir src/main/res -o $T/flat/app.zip
$AAPT2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ \
    --java $T/generated-sources/r --auto-add-overlay $libs -R $T/flat/app.zip \
    --extra-packages "${packages#:}"
