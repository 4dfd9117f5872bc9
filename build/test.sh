#!/usr/bin/env bash
# Installs what a fresh machine lacks (Debian's aapt and framework resources), then builds the app
# and runs its tests. With -Pstart it starts the app instead (see README.md).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
mvn -B test "$@"
