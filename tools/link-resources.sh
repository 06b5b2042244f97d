#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes) and links
# the app's res/ with theirs through Debian's aapt into target/resources.apk and the R classes.
# Robolectric finds the linked apk through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aarx $T/generated-sources/r $T/android-attrs/res/values $T/classes/com/android/tools
res=(-S src/main/res)
packages=com.belravel.nba.mobileapp:io.rover.core
for aar in $T/aar/*.aar; do
    d=$T/aarx/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        # Debian's aapt knows neither the <id name=...> form that newer AARs use nor a format
        # given again to a framework attribute.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        res+=(-S "$d/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done

# aapt's framework (API 29) lacks android:lStar, which androidx colour lists use.
cat > $T/android-attrs/res/values/attrs.xml <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/android-attrs/AndroidManifest.xml
aapt package -f -x -M $T/android-attrs/AndroidManifest.xml -S $T/android-attrs/res -F $T/android-attrs.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -I $T/android-attrs.apk \
    --extra-packages "$packages" -J $T/generated-sources/r -F $T/resources.apk

cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF
