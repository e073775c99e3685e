#!/bin/sh
# Fails when aapt's generated R ($1) and the project's R.java ($2) differ in any class, name or number.
flat() {
	awk '/static final class/ { cls = $5 } /static final int/ { sub(/;.*/, ""); print cls "." $5 }' "$1" | sort
}
flat "$1" > target/r-aapt.txt
flat "$2" > target/r-source.txt
if ! diff target/r-aapt.txt target/r-source.txt; then
	echo "R.java differs from the R that aapt gives (< aapt, > R.java)"
	exit 1
fi
