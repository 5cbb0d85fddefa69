#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class path, packages src/main/res
# with every AAR's res through Debian's aapt (v1) into target/resources.ap_ for Robolectric, and
# writes one R class per AAR from its own R.txt names with the app's values.
set -euo pipefail
T=target
GEN=$T/generated-sources/r
X=$T/aar-x
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

# 1. Unpack each AAR once; merge its classes.jar and libs/*.jar into the given classes folder
#    (again whenever that folder was wiped, which the stamp file tells).
merge() {
  local scope=$1 out=$2 stamp=$2/.aars-merged
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    local d="$X/$(basename "$a" .aar)"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
    [ -f "$stamp" ] && continue
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'META-INF/*.MF' 'META-INF/versions/*' 'module-info.class'
    done
  done
  touch "$stamp"
}
merge main "$T/classes"
merge test "$T/test-classes"

# 2. aapt v1 rejects two forms found in some AARs: rewrite the unpacked copies.
for v in "$X"/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
               s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
               s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' "$v"
done

# 3. Package the resources: the app's res first, so that it wins.
res=(-S src/main/res)
for a in "$T/aars/main"/*.aar; do
  d="$X/$(basename "$a" .aar)/res"
  [ -d "$d" ] && res+=(-S "$d")
done
rm -rf "$T/aapt"; mkdir -p "$T/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$T/aapt" -F "$T/resources.ap_" --output-text-symbols "$T/aapt"

# 4. The checked-in R.java is the app's R; each library gets its own R from the app's R.txt.
rm -rf "$GEN"; mkdir -p "$GEN"
for a in "$T/aars/main"/*.aar; do
  d="$X/$(basename "$a" .aar)"
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out="$GEN/${pkg//.//}"
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (k in val) body[$2] = body[$2] "    public static " typ[k] " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/aapt/R.txt" "$d/R.txt" > "$out/R.java"
done
