#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AAR dependencies (their classes go onto
# the class path through target/classes) and makes R and resources.ap_ with Debian's aapt.
# Usage: aar.sh <file listing the AARs> <target dir>
set -e
list=$1; out=$2; aars=$out/aar; gen=$out/generated-sources/r
if ! cmp -s "$list" "$aars/.list"; then
    rm -rf "$aars"; mkdir -p "$aars" "$out/classes"
    for a in $(tr ':' ' ' < "$list"); do
        d=$aars/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
        done
        # aapt1 reads none of aapt2's shorthands: rewrite them in the unpacked copy
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
            find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
    done
    cp "$list" "$aars/.list"
fi
res=(); pkgs=
for d in "$aars"/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p "$gen" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "${pkgs#:}" -J "$gen" -F "$out/resources.ap_"
# Robolectric reads the app's manifest and resources from here
cat > "$out/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.evnora.musicvideo
END
