#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs: apt-get install aapt android-framework-res unzip
#  1. unzip every AAR that maven-dependency-plugin copied to target/aar-files into target/aar/<name>/
#     and its classes.jar (+ libs/*.jar) into target/classes (test-only AARs: into target/test-classes)
#  2. aapt2: app res + every AAR's res -> target/app-resources.ap_ (read by Robolectric through
#     com/android/tools/test_config.properties), and R.java for each library package -> target/generated-sources/r.
#     Every id that a hand-written R.java under src/main/java states is pinned (--stable-ids), so those
#     R classes stay as written; aapt2, unlike aapt v1, can pin attrs at type 0x04 as they state.
# usage: android-prepare.sh BASEDIR TARGETDIR
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
for tool in "$AAPT2" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$T/aar; ROUT=$T/generated-sources/r; APK=$T/app-resources.ap_
mkdir -p "$AARS" "$T/classes" "$T/test-classes"

# Two spellings of the AARs, rewritten in the unpacked copy (needed by aapt v1 earlier, harmless to aapt2):
#  <id name="x"/>                            -> <item type="id" name="x"/>
#  <attr format="..." name="android:foo"/>   -> <attr name="android:foo"/>   (framework attrs keep their own format)
fix_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
}

unpack() { # $1 = folder of .aar files, $2 = where the classes go
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local n; n=$(basename "$f" .aar); local d=$AARS/$n
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qq -o "$f" -d "$d" -x 'META-INF/*'
      [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
      fix_res "$d"
      rm -f "$d/res.zip"
      touch "$d/.done"
    fi
  done
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/aar-test-files" "$T/test-classes"

# Framework attributes newer than Debian's framework-res.apk (Android 10, API 29), e.g. android:lStar (API 31)
# in androidx.core's ColorStateListItem: aapt cannot link them. Turn each <attr name="android:X"/> into a
# local attr "android_X", so R.styleable.Foo_android_X (which the library classes read) still exists.
FW_ATTRS=$T/framework-attrs.txt
[ -s "$FW_ATTRS" ] || "$AAPT2" dump resources "$FRAMEWORK" \
  | sed -n 's/.*resource 0x0101[0-9a-f]* attr\/\([A-Za-z_0-9]*\).*/\1/p' | sort -u > "$FW_ATTRS"
for x in $(grep -rhoE '<attr name="android:[A-Za-z_0-9]+"' "$AARS"/*/res 2>/dev/null | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FW_ATTRS"); do
  echo "android-prepare: framework attr android:$x is newer than framework-res.apk; renamed to android_$x"
  grep -rlE "android:$x\"" "$AARS"/*/res | xargs -r sed -i -E \
    -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\" format=\"float|integer|reference|color|dimension|boolean|string\"/>#g" \
    -e "/<item name=\"android:$x\"/d"
done

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# stable ids: every "public static int name = id;" of the hand-written R classes, by its class (type);
# styleable holds no resources. aapt2 uses an entry only for a resource that is linked.
IDS=$T/stable-ids.txt
find "$BASE/src/main/java" -name R.java -print0 | xargs -0 -r awk -v pkg="$APP_PKG" '
  /static final class [a-z]+/ { t = $0; sub(/.*class /, "", t); sub(/[ {].*/, "", t); next }
  /public static int [A-Za-z_0-9]+ *= *(0x)?[0-9a-fA-F]+;/ && t != "styleable" {
    n = $0; sub(/.*static int /, "", n); sub(/ *=.*/, "", n)
    v = $0; sub(/.*= */, "", v); sub(/;.*/, "", v)
    if (v ~ /^0x/) printf "%s:%s/%s = %s\n", pkg, t, n, tolower(v); else printf "%s:%s/%s = 0x%08x\n", pkg, t, n, v
  }' | sort -u > "$IDS"

# compile each AAR's res once (kept as target/aar/<name>/res.zip), the app's res every time;
# link them as overlays, app res last: the last one given wins
RES_ARGS=()
PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$d/res.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$d/res.zip"
  RES_ARGS+=(-R "$d/res.zip")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
if [ -d "$BASE/src/main/res" ]; then
  rm -f "$T/app-res.zip"
  "$AAPT2" compile --dir "$BASE/src/main/res" -o "$T/app-res.zip"
  RES_ARGS+=(-R "$T/app-res.zip")
fi
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# the app's assets (the face SDK's placeholder models) go into the same package, where Robolectric reads them
[ -d "$BASE/src/main/assets" ] && RES_ARGS+=(-A "$BASE/src/main/assets")

rm -rf "$ROUT"; mkdir -p "$ROUT"
"$AAPT2" link --auto-add-overlay --no-version-vectors --stable-ids "$IDS" \
  --manifest "$MANIFEST" "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  --java "$ROUT" --extra-packages "$EXTRA" -o "$APK"

# a hand-written R for the app package wins: drop the generated one so the two do not clash
APP_R_REL=${APP_PKG//.//}/R.java
if [ -f "$BASE/src/main/java/$APP_R_REL" ] && [ -z "${KEEP_APP_R:-}" ]; then rm -f "$ROUT/$APP_R_REL"; fi
echo "android-prepare: $(ls "$AARS" | wc -l) AARs, ${#PKGS[@]} library R packages, $(du -h "$APK" | cut -f1) $APK"
