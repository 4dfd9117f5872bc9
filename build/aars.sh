#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars/{main,test}: their classes go to target/classes
# (main) or target/aar-test-classes (test only: on surefire's class path, not scanned for tests), and
# aapt makes evdevan.com.whirlpoolrecipe.R, the libraries' R classes and target/resources.ap_ (the resources Robolectric loads) from src/main/res
# and the AARs' res folders.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/aar-test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out="$t/classes"; [ "$scope" = test ] && out="$t/aar-test-classes"
  for aar in $(cd "$t/aars/$scope" && find . -name '*.aar' | sort); do
    [ "$scope" = test ] && [ -f "$t/aars/main/$aar" ] && continue
    dir="$t/aar/$scope/${aar%.aar}"
    mkdir -p "$dir"
    unzip -qo "$t/aars/$scope/$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"
