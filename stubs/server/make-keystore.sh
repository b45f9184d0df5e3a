#!/bin/sh
# Remakes keystore.p12 for the backend stand-in: one RSA key whose SAN holds localhost and every host in ./hosts.
cd "$(dirname "$0")" && rm -f keystore.p12
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
  -keystore keystore.p12 -storepass changeit -keypass changeit -dname "CN=localhost" \
  -ext "SAN=$(awk '/^[0-9]/{printf "%sdns:%s", n++ ? "," : "", $2}' hosts)"
