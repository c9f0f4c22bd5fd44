#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies left in target/aars: its classes (classes.jar and
# libs/*.jar) go into this module's target/classes, its res into target/aar/<name>/res, rewritten
# where aapt 1 (Debian) reads aapt2-era resources otherwise. target/aar-res.txt lists
# "<res dir> <package>" for the app's aapt run.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes && : > aar-res.txt
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$name"
  for jar in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes
  done
  res="aar/$name/res"
  if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
    find "$res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
      s{(<declare-styleable.*?</declare-styleable>)}{ my $s=$1; $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; $s =~ s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g; $s }gse;' {} +
    find "$res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    pkg=$(grep -o 'package="[^"]*"' "aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    echo "$PWD/$res $pkg" >> aar-res.txt
  fi
done
