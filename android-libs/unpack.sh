#!/usr/bin/env bash
# Unpacks the aar libraries copied to $1/deps: their classes (classes.jar, libs/*.jar) and the plain jars go into
# $1/classes (this module's jar), each aar into $1/aars/<name> with its res fixed for Debian's aapt v1.
# $1/aars/packages.txt lists the packages whose R aapt must also write.
set -eu
t=$1
rm -rf "$t/aars"; mkdir -p "$t/aars" "$t/classes"
: > "$t/aars/packages.txt"
for f in "$t"/deps/*; do
  n=$(basename "$f"); n=${n%.*}
  case $f in
    *.jar) unzip -qo "$f" -d "$t/classes" ;;
    *.aar)
      d="$t/aars/$n"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
      if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aars/packages.txt"
      fi
      if [ -d "$d/res" ]; then
        mkdir -p "$d/res/values"
        # aapt v1: <id name="x"/> form, format on android: attrs, android:lStar, @id/ before its definition
        find "$d/res" -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
          -e 's#android:lStar#android_lStar#g' \
          -e 's#"@id/#"@+id/#g' {} +
        if grep -rq 'android_lStar' "$d/res"; then
          grep -rq '<attr name="android_lStar"' "$d/res" || \
            sed -i 's#<resources[^>]*>#&<attr name="android_lStar" format="float"/>#' "$(ls "$d"/res/values/*.xml | head -1)"
        fi
      fi ;;
  esac
done
rm -rf "$t/classes/META-INF"
