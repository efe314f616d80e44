#!/usr/bin/env bash
# Starts the stand-in server (stubs/QuestionServer.java) in place of this shell, after making in
# DIR (the first argument) what the app's JVM needs to reach it through the code's own URLs:
# a hosts file pointing both server names at this machine, and a trust store holding the
# server's self-signed certificate (made with keytool when missing).
set -e
dir=$(mkdir -p "$1" && cd "$1" && pwd)
cd "$(dirname "$0")"
printf '127.0.0.1 localhost questions.example www.app-server.example\n' > "$dir/hosts"
if [ ! -f "$dir/trust.p12" ]; then
    rm -f "$dir/server.p12"
    keytool -genkeypair -keystore "$dir/server.p12" -storetype PKCS12 -storepass stubpass -alias stub \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=questions.example \
        -ext SAN=dns:questions.example,dns:www.app-server.example
    keytool -exportcert -keystore "$dir/server.p12" -storepass stubpass -alias stub -file "$dir/stub.cer"
    keytool -importcert -noprompt -keystore "$dir/trust.p12" -storetype PKCS12 -storepass stubpass \
        -alias stub -file "$dir/stub.cer"
fi
exec java QuestionServer.java "$dir/server.p12" stubpass questions.tsv
