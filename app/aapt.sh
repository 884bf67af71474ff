#!/usr/bin/env bash
# R and the resource package with Debian's aapt: $1 src/main (manifest, res, assets), $2 the stand-ins' res,
# $3 the unpacked aars (android-libs), $4 target. One set of ids for the app, its extra packages and every library.
set -eu
main=$1; stubs=$2; aars=$3; t=$4
mkdir -p "$t/generated-sources/r" "$t/tmp"
args=()
for d in "$aars"/*/res; do args+=(-S "$d"); done
pkgs="com.ixvovex.model:$(paste -sd: "$aars/packages.txt")"
status=0
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" -S "$stubs" \
  "${args[@]}" -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs" > "$t/aapt.log" 2>&1 || status=$?
grep -v 'libpng warning' "$t/aapt.log" || true
exit $status
