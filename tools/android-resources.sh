#!/usr/bin/env bash
# Prepares Android library (AAR) content and compiles resources with Debian's aapt (v1).
# Called by exec-maven-plugin in generate-sources. Arguments:
#   1 build dir (target)      2 app AndroidManifest.xml     3 app res dir
#   4 ':'-separated AAR files of compile/runtime scope (tree order: dependents first)
#   5 ':'-separated AAR files of test scope (their classes go to test-classes)
#   6 android-all jar (ids of framework resources newer than Debian's API 29 framework-res.apk)
# Outputs: target/classes (AAR classes), target/test-classes (test AAR classes),
#          target/generated-sources/r (R.java for the app and every library package),
#          target/resources.ap_ (resource APK loaded by Robolectric in binary mode).
set -euo pipefail
B=$1; MANIFEST=$2; RES=$3; MAIN_AARS=${4:-}; TEST_AARS=${5:-}; ANDROID_ALL=${6:-}
[[ "$ANDROID_ALL" == *.jar ]] || ANDROID_ALL=""
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

W=$B/android
ASSETS=$(dirname "$RES")/assets
# Up to date? (same AAR set, nothing newer than the last run among manifest, res/, assets/ and this script)
SIG="$*"
if [ -f "$W/.done" ] && [ "$(cat "$W/.done")" = "$SIG" ] && [ -f "$B/resources.ap_" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "${BASH_SOURCE[0]}" -newer "$W/.done" 2>/dev/null | head -1)" ]; then
  echo "android resources up to date"; exit 0
fi
rm -rf "$W" "$B/generated-sources/r"
mkdir -p "$W/aar" "$W/res" "$B/classes" "$B/test-classes" "$B/generated-sources/r"

unpack() { # $1 aar file, $2 directory that receives the classes
  local name; name=$(basename "$1" .aar)
  unzip -q -o "$1" -d "$W/aar/$name"
  for j in "$W/aar/$name/classes.jar" "$W/aar/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  echo "$name"
}

# R for the project's own packages beside the manifest's (the application id)
RES_ARGS=(); PKGS=(com.syrifen.syrifen com.calteto.syrifen_kernel pelvolor.com.sdk)
COMMITTED_R="androidx.cardview androidx.recyclerview androidx.lifecycle.runtime"
IFS=':' read -r -a aars <<< "$MAIN_AARS"
for aar in "${aars[@]}"; do
  [[ "$aar" == *.aar ]] || continue
  name=$(unpack "$aar" "$B/classes")
  d=$W/aar/$name
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$W/res/$name"
    RES_ARGS+=(-S "$W/res/$name")
  fi
  # R class for every library that has resources (its own or, for old AARs, transitive ones)
  # (not for the packages whose R is committed: those are compiled as they are, their ids pinned in res/values/public.xml)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " $COMMITTED_R " in *" $pkg "*) ;; *) PKGS+=("$pkg") ;; esac
  fi
done
IFS=':' read -r -a taars <<< "$TEST_AARS"
for aar in "${taars[@]}"; do
  if [[ "$aar" == *.aar ]]; then unpack "$aar" "$B/test-classes" >/dev/null; fi
done

# aapt2-era syntax that aapt v1 rejects:
#  <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="dimension" name="android:x"/> -> <attr name="android:x"/> ("Attribute "android:x" has already been defined")
#  <dimen name="x">30%</dimen>             -> <item name="x" type="dimen">30%</item> ("Fraction types not allowed")
find "$W/res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//g' \
  -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
#  forward references "@id/x" (declared later with @+id) in layouts/xml -> "@+id/x" ("No resource found that matches the given name")
find "$W/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

# aapt2 <macro> resources (material >= 1.7): inline every @macro/x reference, drop the definitions.
perl -e '
  use strict; use File::Find; my (%m, @files);
  find(sub { push @files, $File::Find::name if -f && /\.xml$/ }, @ARGV);
  for my $f (@files) { open my $h, "<", $f or die; local $/; my $s = <$h>;
    $m{$1} = $2 while $s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs; }
  exit 0 unless %m;
  for my $f (@files) { open my $h, "<", $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
    $s =~ s/^[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>[ \t]*\n?//gms;
    for (1 .. 10) { last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@MACRO/$1"}ge; }
    if ($s ne $o) { open $h, ">", $f or die; print $h $s; close $h; } }
' "$W/res"

# framework-res.apk from Debian is API 29. Library resources that reference newer public framework
# resources (android:lStar in androidx.core >= 1.7, @android:color/system_* in material, ...) get them
# from a small "android" package built here with their real ids, read from android-all's android.R$*.
aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' | sort -u > "$W/fw-names.txt"
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?[A-Za-z0-9_]+|android:[A-Za-z0-9_]+' "$W/res" \
  | sed -E 's#^@android:##; s#^\?android:attr/#attr/#; s#^\?android:#attr/#; s#^android:#attr/#' \
  | sort -u | comm -23 - "$W/fw-names.txt" > "$W/fw-missing.txt" || true
mkdir -p "$W/fw-extra/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/fw-extra/AndroidManifest.xml"
{
  echo '<resources>'
  for type in $(cut -d/ -f1 "$W/fw-missing.txt" | sort -u); do
    [ -n "$ANDROID_ALL" ] || { echo "android-all jar unknown: cannot supply $(tr '\n' ' ' < "$W/fw-missing.txt")" >&2; break; }
    javap -constants -cp "$ANDROID_ALL" "android.R\$$type" 2>/dev/null \
      | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > "$W/R-$type.txt" || true
    for name in $(sed -n "s#^$type/##p" "$W/fw-missing.txt"); do
      id=$(awk -v n="${name//./_}" '$1 == n { print $2 }' "$W/R-$type.txt")
      [ -n "$id" ] || continue
      case $type in
        attr)     if [ "$name" = lStar ]; then echo "  <attr name=\"$name\" format=\"float\"/>"; else echo "  <attr name=\"$name\"/>"; fi ;;
        color)    echo "  <color name=\"$name\">#00000000</color>" ;;
        drawable) echo "  <drawable name=\"$name\">#00000000</drawable>" ;;
        dimen)    echo "  <dimen name=\"$name\">0dp</dimen>" ;;
        string)   echo "  <string name=\"$name\"></string>" ;;
        integer)  echo "  <integer name=\"$name\">0</integer>" ;;
        bool)     echo "  <bool name=\"$name\">false</bool>" ;;
        style)    echo "  <style name=\"$name\"/>" ;;
        id)       echo "  <item type=\"id\" name=\"$name\"/>" ;;
        *)        continue ;;
      esac
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
    done
  done
  echo '</resources>'
} > "$W/fw-extra/res/values/public.xml"
FW_EXTRA=()
if grep -q '<public ' "$W/fw-extra/res/values/public.xml"; then
  aapt package -f -x -M "$W/fw-extra/AndroidManifest.xml" -S "$W/fw-extra/res" -F "$W/fw-extra.apk"
  FW_EXTRA=(-I "$W/fw-extra.apk")
fi

# The committed R classes have attr at type 0x04 (res/values/public.xml). aapt v1 insists on attr as the first
# type, unless every type id below it stays empty: so each other type gets a type id of its own too, one pinned
# resource each. A first pass without the pins lists the types and a resource of each.
mkdir -p "$W/pass1/res" "$W/pins/values"
cp -r "$RES"/. "$W/pass1/res"; rm -f "$W/pass1/res/values/public.xml"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$W/pass1/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" "${FW_EXTRA[@]}" -J "$W/pass1" 2>/dev/null || true
pinned=$(sed -n 's/.*type="\([a-z]*\)".*id="0x7f\(..\).*/\1 \2/p' "$RES/values/public.xml" | sort -u \
  | while read -r t h; do echo -n "$t=$((16#$h)) "; done)
awk -v pinned="$pinned" '
  BEGIN { n = split(pinned, p, " "); for (i = 1; i <= n; i++) { split(p[i], kv, "="); have[kv[1]] = 1; used[kv[2] + 0] = 1 }
          next_id = 5; print "<resources>" }
  /public static final class [a-z]+ / { type = $5; first = 1; next }
  first && type != "styleable" && !(type in have) && /public static final int [A-Za-z0-9_]+ *=/ {
    sub(/=.*/, "", $5); while (used[next_id]) next_id++; used[next_id] = 1
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\" />\n", type, $5, next_id; first = 0 }
  END { print "</resources>" }' "$W/pass1/com/syrifen/larazaaustin/R.java" > "$W/pins/values/public.xml"

EXTRA=$(IFS=':'; echo "${PKGS[*]}")
set +e
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" -S "$W/pins" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" "${FW_EXTRA[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$B/generated-sources/r" -F "$B/resources.ap_" 2>&1 \
  | grep -v -E '^ResourceType W .*(is beyond type entryCount|entry count inconsistent|is larger than entry count)|^warning: Package not found for resource #01|has no default translation'
rc=${PIPESTATUS[0]}
set -e
[ "$rc" -eq 0 ] || { echo "aapt failed ($rc)" >&2; exit "$rc"; }
echo "$SIG" > "$W/.done"
echo "aapt: $(find "$B/generated-sources/r" -name R.java | wc -l) R.java files, $B/resources.ap_; ${#aars[@]} AARs unpacked"
