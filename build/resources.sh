#!/bin/bash
# Puts the AARs' classes on the class path and runs aapt over the app's and the libraries' resources:
# it generates com.dorritro.lemon.R (and each library's R) and the resource package Robolectric loads.
# Usage: resources.sh <target dir> <framework-res.apk>
set -e
T=$1
FRAMEWORK=$2
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/lib"
S="-S src/main/res"
PACKAGES=""
add_res() { # <res dir> <manifest>
    if [ -d "$1" ] && [ -n "$(ls "$1")" ]; then
        S="$S -S $1"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$2")"
    fi
}
for a in "$T"/aar/*.aar; do
    d="$T/lib/$(basename "$a" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d "$T/classes"
    add_res "$d/res" "$d/AndroidManifest.xml"
done
d="$T/apklib/pulltorefresh"
rm -rf "$d"; mkdir -p "$d"
unzip -qo "$T/apklib/pulltorefresh.apklib" -d "$d"
add_res "$d/res" "$d/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --extra-packages "${PACKAGES#:}" \
    -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml $S \
    -I "$FRAMEWORK" -F "$T/lemon.ap_"
