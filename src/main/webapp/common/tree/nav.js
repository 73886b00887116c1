/*
 * Trees of type 3 (writeNav), for which TreeConfig names this file alone: the tree code, writeNav
 * included, is tree.js beside it, which this loads before the page's tree scripts run.
 */
if (!window.Tree) {
	(function (scripts) {
		document.write('<script type="text/javascript" src="' + scripts[scripts.length - 1].src.replace(/nav\.js$/, 'tree.js') + '"></script>');
	})(document.getElementsByTagName('script'));
}
