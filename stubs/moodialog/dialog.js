/* Stand-in for MooDialog, the MooTools dialog plug-in that StampElement and FlowInterceptor add to
   their pages; no registry serves it. It holds only what common.js's $f92 calls:
   new MooDialog(url, { onLoad: fn }) shows url in an iframe in a box over the page, with a close
   link; fn gets the iframe's document each time a page has loaded in it. close() removes the box. */
var MooDialog = new Class({
	Implements: [Options, Events],

	initialize: function (url, options) {
		this.setOptions(options);
		this.element = new Element('div', { 'class': 'MooDialog' }).inject(document.body);
		new Element('a', { 'class': 'close', href: '#', text: '\u00d7' }).addEvent('click', function (event) {
			event.stop();
			this.close();
		}.bind(this)).inject(this.element);
		var frame = new Element('iframe', { src: url }).inject(this.element);
		frame.addEvent('load', function () {
			this.fireEvent('load', [frame.contentWindow.document]);
		}.bind(this));
	},

	close: function () {
		this.element.destroy();
	}
});
