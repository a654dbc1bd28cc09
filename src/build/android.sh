#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path, builds the bundled
# database from src/main/db/*.sql into the assets img1..img4, and has aapt make R and target/res.apk.
set -euo pipefail
T=target
ANDROID_JAR=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/generated-sources/r
res=()
pkgs=""
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ "$p" != androidx.core ]; then pkgs="$pkgs:$p"; fi
  fi
done
rm -rf $T/assets; mkdir -p $T/assets; cp -r src/main/assets/. $T/assets/
rm -f $T/pitstop.db; cat src/main/db/*.sql | sqlite3 $T/pitstop.db
split -n 4 -d -a 1 $T/pitstop.db $T/assets/part
for i in 0 1 2 3; do mv $T/assets/part$i $T/assets/img$((i + 1)); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I "$ANDROID_JAR" -J $T/generated-sources/r -F $T/res.apk --extra-packages "${pkgs#:}"
