#!/usr/bin/env bash
# Unpacks the aar dependencies for javac and Robolectric and runs aapt to make R and the resource apk.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() ; pkgs=(app app.photosearch app.module.photo.search app.photo.search.core app.photosearch.module.core)
for kind in aar aar-test; do
  out=$T/classes; [ $kind = aar-test ] && out=$T/test-classes
  for f in "$T/$kind"/*.aar; do
    [ -e "$f" ] || continue
    [ $kind = aar-test ] && [ -e "$T/aar/$(basename "$f")" ] && continue
    d=$T/aar-x/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ $kind = aar ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
      # nor a format given again to a framework attribute (constraintlayout's android:alpha)
      { grep -rl '<attr format="[^"]*" name="android:' "$d/res" || true; } | xargs -r sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# Jetifier's work on the served aars built on the old support library (JZVD 6): their
# references to android.support.v7 name the androidx classes instead.
{ grep -rlZ --include='*.class' 'android/support/v7/' "$T/classes" || true; } | xargs -0r python3 -c '
import struct, sys
names = {b"android/support/v7/app/": b"androidx/appcompat/app/", b"android/support/v7/view/": b"androidx/appcompat/view/"}
sizes = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}
for path in sys.argv[1:]:
    d = open(path, "rb").read()
    out, i, k = [d[:10]], 10, 1
    while k < struct.unpack(">H", d[8:10])[0]:
        if d[i] == 1:  # a UTF8 entry: class names and descriptors
            n = struct.unpack(">H", d[i + 1:i + 3])[0]
            s = d[i + 3:i + 3 + n]
            for old, new in names.items():
                s = s.replace(old, new)
            out.append(b"\x01" + struct.pack(">H", len(s)) + s)
            i += 3 + n
        else:
            out.append(d[i:i + sizes[d[i]]])
            k += d[i] in (5, 6)
            i += sizes[d[i]]
        k += 1
    out.append(d[i:])
    open(path, "wb").write(b"".join(out))'
extra=$(IFS=:; echo "${pkgs[*]}")
# The assets: src/main/assets, ECharts' script (unpacked by the pom) and the question-bank database
# made from its SQL; and the later version of that database that the server stand-in serves.
rm -rf "$T/assets"; mkdir -p "$T/assets"; [ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets"
find "$T/echarts" -name echarts.min.js -exec cp {} "$T/assets" \;
db() { rm -f "$1"; python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); [c.executescript(open(f,encoding="utf-8").read()) for f in sys.argv[2:]]; c.commit()' "$@"; }
db "$T/assets/teacher_db.db" src/main/db/teacher_db.sql
db "$T/test-classes/standin-teacher_db.db" src/main/db/teacher_db.sql stubs/server/resources/standin-teacher_db.sql
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.callalio.hzhomework.teachers
P
echo "android_merged_assets=$T/assets" >> "$T/test-classes/com/android/tools/test_config.properties"
exit 0
