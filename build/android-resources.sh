#!/usr/bin/env bash
# Unpacks the AndroidX AARs onto the class path and links the app's resources with Debian's aapt:
# R classes into target/generated-sources/r, the resource APK and Robolectric's test_config.properties.
# Called by Maven (exec-maven-plugin, generate-sources) as: android-resources.sh <basedir> <build dir>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$out/classes" "$out/test-classes" "$out/tmp" "$out/generated-sources/r"
res_args=()
packages=com.lt.plugin.dlna:com.lt.plugin.tobid:com.lt.plugin.video

unpack() { # <aar> <classes dir>
    local aar=$1 classes=$2 dir
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" && rm -f "$classes/META-INF/MANIFEST.MF"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 does not read <id name="x"/>, and takes a comment inside <attr> for a second definition
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} + \
            -exec perl -0pi -e 's/<!--.*?-->//gs' {} +
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
}

for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/classes"; done
# test-aars holds the runtime AARs too: only the test-only ones go to test-classes
for aar in "$out"/test-aars/*.aar; do
    [ -f "$out/aars/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The primary R goes to com.lt.plugin: com.lt.app.R$styleable is a source class of its own.
aapt package -f -m --auto-add-overlay --custom-package com.lt.plugin \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -F "$out/resources.ap_" -J "$out/generated-sources/r" --extra-packages "$packages"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lt.app
EOF
