#!/usr/bin/env bash
# The browser libraries that the pages load, from Debian's packages: MooTools (libjs-mootools) and
# CKEditor 4 (ckeditor), under /usr/share/javascript. `mvn jetty:run` (pom.xml) and the tests'
# server serve them at /common/mootools/ and /common/ckeditor/. Installs whichever is missing.
set -euo pipefail

missing=""
[ -e /usr/share/javascript/mootools/mootools.js ] || missing="$missing libjs-mootools"
[ -e /usr/share/javascript/ckeditor/ckeditor.js ] || missing="$missing ckeditor"
if [ -n "$missing" ]; then
  echo "js.sh: installing$missing" >&2
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y $missing
fi
