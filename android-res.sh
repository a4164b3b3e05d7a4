#!/usr/bin/env bash
# The pom runs this in generate-sources, after listing the AARs in target/*-aars.txt. Maven puts no
# AAR on a class path and compiles no Android resources, so this unzips each AAR's classes into
# target/classes (androidx.test's into target/test-classes), compiles src/main/res with the AARs'
# res through Debian's aapt into R and a resource apk, and tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()

unpack() { # unpack AAR_LIST CLASS_DIR
    for aar in $(tr ':' ' ' < "$1"); do
        d=$t/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        if [ -d "$d/res" ] && [ "$2" = "$t/classes" ]; then
            res+=(-S "$d/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
        fi
    done
}
unpack "$t/main-aars.txt" "$t/classes"
unpack "$t/test-aars.txt" "$t/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.ro.solfeggio
EOF
