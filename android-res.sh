#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies (AARs -> target/aars).
# $1 = target dir, $2 = extra R packages for the app (colon separated)
set -euo pipefail
cd "$(dirname "$0")"
T=$1; EXTRA=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/generated-sources/r"; mkdir -p "$T/classes" "$T/generated-sources/r"
res=(); assets=(); pkgs=()
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
  # AAR code -> target/classes (on javac's and surefire's class path)
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
extra=$EXTRA
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do extra+=":$p"; done
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
