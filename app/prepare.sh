#!/usr/bin/env bash
# Stages the sources (../src/main/java, plus ../stubs but its server) into target/staged-src,
# and runs Debian's aapt once over the app's res and every AAR's res: it writes
# target/resources.ap_ and the R classes of the app's two packages and of each library.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
target="$app/target"
rm -rf "$target/staged-src" "$target/generated-sources/r"
mkdir -p "$target/staged-src" "$target/generated-sources/r"
cp -r "$root/src/main/java/." "$target/staged-src"
(cd "$root/stubs" && tar -cf - --exclude=./server .) | tar -xf - -C "$target/staged-src"

args=() packages=com.briverex.ticker
while read -r res pkg; do
  args+=(-S "$res"); packages="$packages:$pkg"
done < "$root/libs/target/aar-res.txt"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$target/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
