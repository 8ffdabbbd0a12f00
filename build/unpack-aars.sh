#!/usr/bin/env bash
# Puts the classes of the support-library AARs on Maven's class path (unzipped into
# target/classes, the test ones into target/test-classes) and runs aapt once over the app's
# resources and theirs: R classes into target/generated-sources/r, resources into target/res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar folder> <classes folder>
    local aar name
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        rm -rf "$target/aar-unpacked/$name"
        mkdir -p "$target/aar-unpacked/$name" "$2"
        unzip -q -o "$aar" -d "$target/aar-unpacked/$name"
        if [ -f "$target/aar-unpacked/$name/classes.jar" ]; then
            unzip -q -o "$target/aar-unpacked/$name/classes.jar" -d "$2"
        fi
    done
}
rm -rf "$target/aar-unpacked"
unpack "$target/aars" "$target/classes"
unpack "$target/aars-test" "$target/test-classes"

res_dirs=(-S src/main/res)
packages=()
for dir in "$target"/aar-unpacked/*; do
    [ -d "$dir" ] || continue
    case "$(basename "$dir")" in
        com.android.support.*|android.arch.*) ;;
        *) continue ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/res.apk"
