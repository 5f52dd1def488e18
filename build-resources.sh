#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars (their classes into target/classes, test-only ones into target/test-classes),
# then makes R and target/resources.ap_ with aapt from the app's, the stand-ins' and the AARs' res.
set -e
T=target
res=(-S src/main/res -S stubs/res)
packages=com.yalantis.ucrop
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
for scope in main test; do
    for aar in $T/aars/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -e $T/aars/main/$name.aar ] && continue
        out=$T/classes
        [ $scope = test ] && out=$T/test-classes
        dir=$T/aar/$name
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
        done
        [ $scope = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages=$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages $packages
