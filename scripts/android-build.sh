#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into target/aar on the class path, links the
# app's resources with theirs through Debian's aapt (R.java for the app and every library package,
# and the resource file that Robolectric reads) and writes Robolectric's test_config.properties.
set -euo pipefail

target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, class output directory
    local name dir
    name=$(basename "$1" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
    return 0
}

packages=()
resdirs=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        fixed=$dir/res-aapt
        if [ ! -d "$fixed" ]; then
            cp -r "$dir/res" "$fixed"
            # aapt v1 reads API 29 resources: newer qualifiers go, and so does aapt2-only syntax
            find "$fixed" -maxdepth 1 -type d -regex '.*-v3[0-9]+.*' -exec rm -rf {} +
            # aapt2 macros are inlined wherever they are used, then their definitions go
            perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' \
                $(find "$fixed" -path '*/values*' -name '*.xml') > "$dir/macros.tsv"
            find "$fixed" -name '*.xml' -exec perl -0pi -e '
                BEGIN { local $/ = "\n"; open(my $f, "<", "'"$dir"'/macros.tsv"); while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
                s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
                for my $i (1..3) { s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
            ' {} +
            find "$fixed" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
                s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
                s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
                s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
                s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
                my @fr; s/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/push @fr, $1; "<item name=\"$1\" type=\"fraction\">$2<\/item>"/ge;
                for my $n (@fr) { s/\@dimen\/$n\b/\@fraction\/$n/g }
            ' {} +
            find "$fixed" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g; s/\s*android:lStar="[^"]*"//g' {} +
        fi
        resdirs+=(-S "$fixed")
    fi
done

for aar in "$target"/aar/test/*.aar; do
    unpack "$aar" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.lanvirel.fightphotoeditor
EOF
