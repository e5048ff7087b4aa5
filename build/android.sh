#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (target/classes), and runs aapt over the app's and the
# libraries' resources, which gives the R classes and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
exec 9> "$T/.android.lock"; flock 9
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects a few forms that newer library builds use.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  fi
  touch "$d/.done"
done
# Every package that needs an R class: the app's own R packages, each library's manifest package
# and every R the library classes refer to.
pkgs=""
own="com.oh.app.common com.oh.minitools com.clean.iandroidh.scts.jellyfish nc.renaelcrepus.appmanager com.oh.clean"
res_args=(-S src/main/res)
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] && own="$own $(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && pkgs="$pkgs $(unzip -p "$j" '*.class' 2>/dev/null | { grep -aoE '[a-zA-Z0-9_/]+/R\$[a-z]+' || true; } | sed 's|/R\$.*||' | tr / . | sort -u | tr '\n' ' ')"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
# (a reference read from a class file counts only where the library has classes in that package)
pkgs=$(for p in $own $pkgs; do case " $own " in *" $p "*) echo "$p";; *) [ -d "$T/classes/${p//.//}" ] && echo "$p";; esac; done \
  | grep -vx -e com.oh.app -e android | sort -u | tr '\n' ':' | sed 's/:$//')
asset_args=(); [ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
