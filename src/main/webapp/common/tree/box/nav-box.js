/*
 * Box trees (type 5, BoxTreeWriter): a first-level link opens or closes its box of links, a
 * second-level link becomes the active one. Links with a URL are followed as usual.
 */
function showBox(a, boxId, hasAction) {
	var box = $(boxId);
	if (box) {
		box.className = box.className == 'box_close' ? 'box_open' : 'box_close';
	}
}

function showItem(a) {
	$(a).getParent('.nav-box').getElements('a.node2_active').set('class', 'node2');
	a.className = 'node2_active';
}
