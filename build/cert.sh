#!/usr/bin/env bash
# Makes the backend stand-in's self-signed certificate (service.example and backend.example) and the
# trust store the tests hand to the app, once per build folder; no key is committed.
set -euo pipefail
d=target/cert
[ -f "$d/trust.p12" ] && exit 0
mkdir -p "$d"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
  -ext SAN=dns:service.example,dns:backend.example -keystore "$d/backend.p12" -storetype PKCS12 \
  -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$d/backend.p12" -storepass changeit -file "$d/backend.crt"
keytool -importcert -noprompt -alias backend -file "$d/backend.crt" -keystore "$d/trust.p12" \
  -storetype PKCS12 -storepass changeit
