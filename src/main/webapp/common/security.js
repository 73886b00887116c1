/*
 * Encrypts the fields that the page's "encrypted" inputs name with the RSA key that PageWriter
 * writes (hidden "modulus" and "exponent", hex), as ActionContextFactory and RSAUtils decrypt:
 * the URI-encoded text in blocks of the key's length less two bytes, first character in the lowest
 * byte, each block raised to the exponent modulo the modulus, as hex, blocks joined by a space.
 * doSubmit calls $fEncrypt(form) once per submit, and after the submit the function it returns,
 * which puts the typed texts back (a download leaves the page in place for the next submit).
 * Numbers are arrays of 15-bit digits, lowest first.
 */
function $fEncrypt(form) {
	var n = $fHexDigits(form.elements.modulus.value), e = $fHexDigits(form.elements.exponent.value);
	while (n.length > 1 && n[n.length - 1] == 0) {
		n.pop();
	}
	var bits = $fBits(n), chunk = Math.floor((bits + 7) / 8) - 2;
	var names = document.getElementsByName('encrypted'), typed = [];
	for (var i = 0; i < names.length; i++) {
		var fields = document.getElementsByName(names[i].value);
		for (var j = 0; j < fields.length; j++) {
			if (fields[j].value) {
				typed.push([fields[j], fields[j].value]);
				fields[j].value = $fEncryptText(encodeURIComponent(fields[j].value), chunk, n, e);
			}
		}
	}
	return function () {
		for (var k = 0; k < typed.length; k++) {
			typed[k][0].value = typed[k][1];
		}
	};
}

function $fEncryptText(s, chunk, n, e) {
	var blocks = [];
	for (var start = 0; start < s.length; start += chunk) {
		var m = [], acc = 0, count = 0;
		for (var i = 0; i < chunk && start + i < s.length; i++) {
			acc += s.charCodeAt(start + i) * Math.pow(2, count);
			count += 8;
			while (count >= 15) {
				m.push(acc % 32768);
				acc = Math.floor(acc / 32768);
				count -= 15;
			}
		}
		m.push(acc);
		blocks.push($fHex($fModPow(m, e, n)));
	}
	return blocks.join(' ');
}

/* hex -> digits */
function $fHexDigits(hex) {
	var d = [], acc = 0, count = 0;
	for (var i = hex.length - 1; i >= 0; i--) {
		acc += parseInt(hex.charAt(i), 16) << count;
		count += 4;
		if (count >= 15) {
			d.push(acc & 32767);
			acc >>= 15;
			count -= 15;
		}
	}
	d.push(acc);
	return d;
}

/* digits -> hex, no leading zeros */
function $fHex(d) {
	var hex = '', acc = 0, count = 0;
	for (var i = 0; i < d.length; i++) {
		acc |= d[i] << count;
		count += 15;
		while (count >= 4) {
			hex = (acc & 15).toString(16) + hex;
			acc >>= 4;
			count -= 4;
		}
	}
	hex = (acc ? acc.toString(16) : '') + hex;
	return hex.replace(/^0+/, '') || '0';
}

function $fBits(d) {
	var top = d.length - 1, bits = top * 15, x = d[top];
	while (x) {
		bits++;
		x >>= 1;
	}
	return bits;
}

/* a >= b, both of b's length */
function $fNotLess(a, b) {
	for (var i = b.length - 1; i >= 0; i--) {
		if (a[i] != b[i]) {
			return a[i] > b[i];
		}
	}
	return true;
}

/* a -= b in place (a >= b) */
function $fSubtract(a, b) {
	var borrow = 0;
	for (var i = 0; i < b.length; i++) {
		var x = a[i] - b[i] - borrow;
		borrow = x < 0 ? 1 : 0;
		a[i] = x < 0 ? x + 32768 : x;
	}
}

/* Montgomery product a * b / 2^(15k) mod n, k = n.length */
function $fMont(a, b, n, ninv) {
	var k = n.length, t = [], i, j, s, c;
	for (i = 0; i <= k + 1; i++) {
		t[i] = 0;
	}
	for (i = 0; i < k; i++) {
		c = 0;
		for (j = 0; j < k; j++) {
			s = t[j] + a[i] * b[j] + c;
			t[j] = s % 32768;
			c = Math.floor(s / 32768);
		}
		s = t[k] + c;
		t[k] = s % 32768;
		t[k + 1] += Math.floor(s / 32768);
		var m = (t[0] * ninv) % 32768;
		c = Math.floor((t[0] + m * n[0]) / 32768);
		for (j = 1; j < k; j++) {
			s = t[j] + m * n[j] + c;
			t[j - 1] = s % 32768;
			c = Math.floor(s / 32768);
		}
		s = t[k] + c;
		t[k - 1] = s % 32768;
		t[k] = t[k + 1] + Math.floor(s / 32768);
		t[k + 1] = 0;
	}
	var r = t.slice(0, k);
	if (t[k] || $fNotLess(r, n)) {
		$fSubtract(r, n);
	}
	return r;
}

/* m^e mod n (m < n, n odd) */
function $fModPow(m, e, n) {
	var k = n.length, i, x = 1;
	for (i = 0; i < 4; i++) {
		x = (x * (2 - (n[0] * x) % 32768 + 32768)) % 32768;
	}
	var ninv = (32768 - x) % 32768;
	// r = 2^(15k) mod n, r2 = 2^(30k) mod n, by doubling
	var r = [1], r2;
	for (i = 1; i < k; i++) {
		r.push(0);
	}
	for (i = 0; i < 30 * k; i++) {
		var carry = 0;
		for (var j = 0; j < k; j++) {
			var v = r[j] * 2 + carry;
			r[j] = v % 32768;
			carry = v >= 32768 ? 1 : 0;
		}
		if (carry || $fNotLess(r, n)) {
			$fSubtract(r, n);
		}
		if (i == 15 * k - 1) {
			r2 = r.slice(0);
		}
	}
	var one = r2;
	r2 = r;
	r = one;
	while (m.length < k) {
		m.push(0);
	}
	var mm = $fMont(m, r2, n, ninv), y = r.slice(0);
	for (i = $fBits(e) - 1; i >= 0; i--) {
		y = $fMont(y, y, n, ninv);
		if ((e[Math.floor(i / 15)] >> (i % 15)) & 1) {
			y = $fMont(y, mm, n, ninv);
		}
	}
	var unit = [1];
	for (i = 1; i < k; i++) {
		unit.push(0);
	}
	return $fMont(y, unit, n, ninv);
}
