#!/usr/bin/env bash
# Builds the libgameaudio stand-in (gameaudio.c) with the machine's gcc.
# Usage: build.sh JAVA_HOME OUT_DIR   (the build passes the running JDK and target/native)
set -euo pipefail
java_home="$1"
out="$2"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -pthread \
  -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$out/libgameaudio.so" "$(dirname "$0")/gameaudio.c"
