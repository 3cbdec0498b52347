#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path (target/classes, target/test-classes)
# and runs one Debian aapt: R.java for the app and for each library that reads its own R, and target/resources.ap_.
# Arguments: project dir, build dir, the compile AAR list, the test AAR list (Maven's build-classpath files).
set -euo pipefail
base=$1; target=$2; aars=$3; test_aars=$4
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
packages=()
n=0
unpack() { # $1 = list file, $2 = folder the classes go to, $3 = prefix
  local list=$1 classes=$2 prefix=$3 aar dir name pkg jar
  [ -s "$list" ] || return 0
  IFS=: read -ra files < "$list" || true
  for aar in "${files[@]}"; do
    [ -f "$aar" ] || continue
    n=$((n + 1))
    name=$(basename "$aar" .aar)
    dir=$target/aars/$prefix-$(printf %03d $n)-$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' '*/R.class' '*/R$*.class' -d "$classes" > /dev/null 2>&1 || [ $? -eq 11 ]
    done
    [ "$prefix" = classes ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && asset_args+=(-A "$dir/assets")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] &&
       unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" > /dev/null; then
      packages+=("$pkg")
    fi
  done
}
unpack "$aars" "$target/classes" classes
unpack "$test_aars" "$target/test-classes" test-classes
[ -n "${EXTRA_R_PACKAGES:-}" ] && packages+=(${EXTRA_R_PACKAGES//:/ })
extra=$(IFS=:; echo "${packages[*]}")

cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}"
  -I "$framework" -J "$target/generated-sources/r")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
cmd+=(-F "$target/resources.ap_")
echo "${cmd[*]}" > "$target/aapt-command.txt"
"${cmd[@]}"
