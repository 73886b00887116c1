/*
 * Sizes the units' divs of class WRAPPER_AUTO (FormUnitWriter) to the window, on load and on
 * resize: the width with WRAPPER_AUTO_W, the height with WRAPPER_AUTO_H.
 */
function $fWrapperAuto() {
	var size = window.getSize();
	$$('div.WRAPPER_AUTO').each(function (div) {
		var position = div.getPosition();
		if (div.hasClass('WRAPPER_AUTO_W')) {
			div.setStyle('width', Math.max(size.x - position.x - 20, 100));
		}
		if (div.hasClass('WRAPPER_AUTO_H')) {
			div.setStyle('height', Math.max(size.y - position.y - 20, 100));
		}
	});
}

window.addEvent('resize', $fWrapperAuto);
$fWrapperAuto();
