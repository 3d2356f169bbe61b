#!/usr/bin/env bash
# Starts the app here: serves the feed stand-in (stubs/feed) on 127.0.0.1:8765, where Global's
# feed addresses point, opens the launcher activity under Robolectric and leaves target/screen.png.
set -e
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/feed >/dev/null 2>&1 &
feed=$!
trap 'kill $feed' EXIT
sleep 1
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
