/*
 * The functions that the generated pages call (ElementWriters, navigators, ListGrid, cards,
 * MessageUtil, OnlineUtil). Plain ES5 on MooTools; loaded in <head> after MooTools (page.html).
 * Texts come from ../common/lang/<locale>.js ($lang).
 */

/* Submits the page's form: to ".." + url (an action /d/u/a.do), or without url to the page
   itself (page number, page size), also after a download left the page in place. Fields listed
   in "encrypted" are encrypted first (security.js). Rows sorted in the page ($fSort) post in the
   order the server wrote them, since the server matches row fields by position. */
function doSubmit(url) {
	var form = document.forms[0];
	form.action = url ? '..' + url : '';
	var restore = window.$fEncrypt ? $fEncrypt(form) : null;
	var sorted = $$('tbody').filter(function (body) {
		return body.retrieve('rows');
	});
	var shown = sorted.map(function (body) {
		var rows = body.getChildren('tr');
		body.adopt(body.retrieve('rows'));
		return rows;
	});
	form.submit();
	sorted.each(function (body, i) {
		body.adopt(shown[i]);
	});
	if (restore) {
		restore();
	}
}

/* A file link (<a href="#">): fetches ".." + url instead of jumping to "#". */
function doDownload(url) {
	if (window.event) {
		window.event.preventDefault();
	}
	window.location.href = '..' + url;
}

/* The action's messages (MessageUtil, ELEMENT.i9=11), one a line. */
function doActionMsgConfirm(text) {
	alert(text);
}

/* The user is logged in elsewhere (OnlineUtil): yes ends that session, no logs out here. */
function repeatedLogin(sid) {
	new Request.HTML({ url: '../adm/dropuser/drop.do', data: confirm($lang.repeatedLogin) ? { sid: sid } : {} }).post();
}

/* A page link of a navigator: sets the navigator's hidden <unit>.p and submits. */
function _to(el, page) {
	$(el).getParent('div').getElement('input[type=hidden]').value = page;
	doSubmit();
}

/* The "go" button: the page typed in the text box before it, 1..max. */
function _go(button, current, max) {
	button = $(button);
	var page = parseInt(button.getPrevious('input').value, 10);
	if (page >= 1 && page <= max && page != current) {
		button.getParent('span').getFirst('input').value = page;
		doSubmit();
	}
}

/* Multi-select: its hidden input takes the selected values joined by ",". */
function $f41(select) {
	var values = [];
	$(select).getElements('option').each(function (o) {
		if (o.selected) {
			values.push(o.value);
		}
	});
	select.getPrevious('input').value = values.join(',');
}

/* Select field: shows the option list <alias>_43c under the input; a pick sets the hidden value
   (the option's id) and the text. Rows share the list written with the first row. */
function $f43(input, editable, height) {
	input = $(input);
	var list = $(input.id + 'c');
	if (!editable || !list) {
		return;
	}
	if (list.getPrevious() != input || !list.hasClass('E43O')) {
		list.inject(input, 'after').addClass('E43O');
		list.setStyle('height', height ? height * 1.5 + 'em' : '');
		list.onclick = function (event) {
			var option = $(event.target || event.srcElement);
			if (option.get('tag') != 'div') {
				return;
			}
			input.getPrevious('input').value = option.id;
			input.value = option.get('text');
			list.removeClass('E43O');
		};
	} else {
		list.removeClass('E43O');
	}
}

/* Radios: the hidden input takes the checked radio's value. */
function $f46(span) {
	$(span).getElements('input[type=radio]').each(function (r) {
		if (r.checked) {
			span.getFirst('input').value = r.value;
		}
	});
}

/* Row radio of a list: the clicked row's hidden takes the value, every other row's "0". */
function $f48(span) {
	var hidden = $(span).getFirst('input'), radio = span.getElement('input[type=radio]');
	if (!radio.checked) {
		return;
	}
	$$(document.getElementsByName(hidden.name)).set('value', '0');
	hidden.value = radio.value;
}

/* Checkbox: the hidden input is "1" when checked, else "0". */
function $f52(span) {
	span = $(span);
	span.getFirst('input').value = span.getElement('input[type=checkbox]').checked ? '1' : '0';
}

/* Checkbox set: the hidden input takes the checked values joined by ",". */
function $f53(span) {
	var values = [];
	$(span).getElements('input[type=checkbox]').each(function (c) {
		if (c.checked) {
			values.push(c.value);
		}
	});
	span.getFirst('input').value = values.join(',');
}

/* Suggestion: while typing, asks the adm suggestion action for the enumeration's names that
   start with the text; a pick fills the text and the hidden value after the input. */
function $f56(input, domain, enumId) {
	input = $(input);
	if (input.retrieve('f56')) {
		return;
	}
	var list = new Element('div', { 'class': 'E56C' }).inject(input.getNext('input'), 'after');
	input.store('f56', list);
	input.addEvent('keyup', function () {
		new Request.HTML({ url: '../adm/suggestion/suggest.do', update: list,
			data: { domain: domain, enumid: enumId, key: input.value } }).post();
	});
	list.addEvent('click', function (event) {
		var item = $(event.target).get('tag') == 'div' ? $(event.target) : $(event.target).getParent('div');
		if (item == list) {
			return;
		}
		input.value = item.get('text');
		input.getNext('input').value = item.getElement('input').value;
		list.empty();
	});
}

/* Stamp: opens the element's link in a MooDialog; a click on an image there chooses it. The hidden
   input takes the image's path (its src as written, less the leading ".."), and the span shows the
   image in place of the old one (keeping its size) or of the name. */
function $f92(span, alias, link) {
	span = $(span);
	var dialog = new MooDialog(link, { onLoad: function (doc) {
		doc.addEventListener('click', function (event) {
			if (event.target.tagName != 'IMG') {
				return;
			}
			var src = event.target.getAttribute('src'), hidden = span.getElement('input[name="' + alias + '"]'),
				stamp = span.getElement('img') || new Element('img');
			hidden.value = src.replace(/^\.\./, '');
			span.empty().adopt(hidden, stamp.set('src', src));
			dialog.close();
		});
	} });
}

/* File element: marks a file for deletion (hidden <alias>.25.del) and hides its link. */
function $f25d(img, area, name, fileName) {
	new Element('input', { type: 'hidden', name: name, value: fileName }).inject($(area));
	$(img).getParent('span').setStyle('display', 'none');
}

/* File element: moves the file before the previous one (the order of <alias>.25.fn). */
function $f25o(img) {
	var span = $(img).getParent('span'), previous = span.getPrevious('span.E25L');
	if (previous) {
		span.inject(previous, 'before');
	}
}

/* File element: another file input, from the template textarea. */
function $f25a(area, templateId) {
	new Element('div', { html: $(templateId).value }).inject($(area));
}

/* The select column's head box: checks or unchecks every row. */
function $fSelectAll(unit, box) {
	$$(document.getElementsByName('_s_' + unit)).each(function (hidden) {
		hidden.getNext('input').checked = box.checked;
		hidden.value = box.checked ? '1' : '0';
	});
}

/* A row's box was clicked: the head box is checked when every row is. */
function $fResetCheck(unit) {
	var all = true;
	$$(document.getElementsByName('_s_' + unit)).each(function (hidden) {
		all = all && hidden.getNext('input').checked;
	});
	$('_sa_').checked = all;
}

/* Header sort: orders the list's rows by the column's text (mode 1) or number (mode 2),
   ascending, then descending on the next click. */
function $fSort(td, alias, mode) {
	td = $(td);
	var body = td.getParent('table').getElement('tbody'), column = td.cellIndex, order = td.retrieve('order') == 1 ? -1 : 1;
	if (!body.retrieve('rows')) {
		body.store('rows', body.getChildren('tr'));
	}
	var rows = body.getChildren('tr').filter(function (tr) {
		return tr.cells.length > column;
	});
	var key = function (tr) {
		var text = $(tr.cells[column]).get('text').trim();
		return mode == 2 ? parseFloat(text.replace(/[^0-9.\-]/g, '')) || 0 : text;
	};
	rows.sort(function (a, b) {
		var x = key(a), y = key(b);
		return x < y ? -order : x > y ? order : 0;
	});
	body.adopt(rows);
	td.store('order', order);
	var icon = td.getElement('img');
	if (icon) {
		icon.src = '../common/images/list/s' + (order == 1 ? 1 : 2) + '.png';
	}
}

/* The list row under the mouse: clicked (RC), hovered (RO). */
function $fRC(event) {
	var tr = $(event.target || event.srcElement).getParent('tr');
	if (tr) {
		tr.getParent().getChildren('tr.RC').removeClass('RC');
		tr.addClass('RC');
	}
}

function $fRO(event) {
	var tr = $(event.target || event.srcElement).getParent('tr');
	if (tr) {
		tr.addClass('RO');
	}
}

function $fRX(event) {
	var tr = $(event.target || event.srcElement).getParent('tr');
	if (tr) {
		tr.removeClass('RO');
	}
}

/* A unit's title switch: hides or shows the rows of table u_u_<unit> after the title. */
function $fSwitch(img, unit) {
	img = $(img);
	var open = img.src.indexOf('minus.png') >= 0;
	img.getParent('tr').getAllNext('tr').setStyle('display', open ? 'none' : '');
	img.src = '../common/images/unit/' + (open ? 'plus' : 'minus') + '.png';
}

function $fSwitchHidden(unit) {
	$fSwitch($('u_u_' + unit).getElement('img.SW'), unit);
}

/* A card tab: _showCard(tab, unit) (top tabs) or _showCard(unit, group, false) (left tabs).
   Shows the rows of the group's card, hides the other groups' rows and keeps card_init_<unit>. */
function _showCard(tab, unit) {
	var group = unit;
	if (typeof tab == 'string') {
		unit = tab;
	} else {
		group = tab.id;
	}
	var card = $('u_c_' + unit), ids = [];
	card.getElement('.CT').getElements('[id]').each(function (t) {
		ids.push(t.id);
		(t.get('tag') == 'td' ? t.getFirst('div') : t).className = t.id == group ? 'C1' : 'C0';
	});
	card.getElement('.CG').getElements('tr').each(function (tr) {
		if (ids.contains(tr.id)) {
			tr.setStyle('display', tr.id == group ? '' : 'none');
		}
	});
	document.getElementsByName('card_init_' + unit)[0].value = group;
}

/* A group's heading: hides or shows the group's rows. */
function _showGroup(group) {
	$$('tr').each(function (tr) {
		if (tr.id == group) {
			tr.setStyle('display', tr.getStyle('display') == 'none' ? '' : 'none');
		}
	});
}
