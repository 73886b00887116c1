/*
 * Trees of type 3 (writeNav) as DefaultTreeWriter writes them: TreeSettings,
 * then new Tree(id, name, action, icon, attribute) nodes joined by add(), then the root's write
 * call, inline in the tree's div. action is null, a URL or a function. A node with children opens
 * and closes by its sign; nodes cannot be moved, added or checked (no server side reads them).
 * tree.js holds the same code with writeTree and writeBar (types 1 and 2); whichever loads first
 * defines the common part, so this file also works alone.
 */
if (!window.Tree) {
	window.TreeSettings = { imagesPath: '', containerAttribute: '', defaultTarget: '', defaultOpen: false, showLines: true,
		showIcons: true, supportCheck: false, supportCheckAll: false, moveable: false, addible: false };

	window.Tree = function (id, name, action, icon, attribute) {
		this.id = id;
		this.name = name;
		this.action = action;
		this.icon = icon;
		this.attribute = attribute;
		this.children = [];
		Tree.nodes[id] = this;
	};

	Tree.nodes = {};

	window.MenuSeparator = function () {
		this.children = [];
	};

	MenuSeparator.prototype.html = function () {
		return '<div class="tree-separator"></div>';
	};

	Tree.prototype.add = function (child) {
		this.children.push(child);
	};

	/* A node and its children, shown when open (or TreeSettings.defaultOpen). */
	Tree.prototype.html = function (open) {
		var html = '<div class="tree-node">', target = this.target || TreeSettings.defaultTarget, i;
		open = open || TreeSettings.defaultOpen;
		html += '<span class="tree-sign" onclick="Tree.toggle(this)">' + (this.children.length ? (open ? '-' : '+') : '') + '</span>';
		if (TreeSettings.showIcons && this.icon) {
			html += '<img src="' + TreeSettings.imagesPath + this.icon + '" />';
		}
		html += '<a';
		if (typeof this.action == 'string') {
			html += ' href="' + this.action + '"' + (target ? ' target="' + target + '"' : '');
		} else {
			html += ' href="#" onclick="return Tree.click(\'' + this.id + '\', this)"';
		}
		html += (this.css ? ' class="' + this.css + '"' : '') + (this.title ? ' title="' + this.title + '"' : '') + ' ' + this.attribute + '>' + this.name + '</a></div>';
		if (this.children.length) {
			html += '<div class="tree-children"' + (open ? '' : ' style="display:none"') + '>';
			for (i = 0; i < this.children.length; i++) {
				html += this.children[i].html();
			}
			html += '</div>';
		}
		return html;
	};

	/* A node without a URL: runs its function, or opens/closes its children. */
	Tree.click = function (id, a) {
		var node = Tree.nodes[id];
		if (node.action) {
			node.action();
		} else {
			Tree.toggle($(a).getParent('div').getFirst('span'));
		}
		return false;
	};

	Tree.toggle = function (sign) {
		var children = $(sign).getParent('div').getNext();
		if (children && children.hasClass('tree-children')) {
			var open = children.getStyle('display') == 'none';
			children.setStyle('display', open ? '' : 'none');
			sign.set('text', open ? '-' : '+');
		}
	};

	/* Puts the html after the script that is running, inside the tree's div. */
	Tree.prototype.write = function (css, html) {
		var scripts = document.getElementsByTagName('script');
		var div = new Element('div', { 'class': css });
		div.innerHTML = html;
		if (TreeSettings.containerAttribute) {
			div = new Element('div', { html: '<div ' + TreeSettings.containerAttribute + '></div>' }).getFirst().adopt(div);
		}
		div.inject(scripts[scripts.length - 1], 'after');
	};
}

/* Type 3: the root's name as title, then its nodes, each opening its own. */
Tree.prototype.writeNav = function () {
	var html = '<div class="tree-title">' + this.name + '</div>';
	for (var i = 0; i < this.children.length; i++) {
		html += this.children[i].html();
	}
	this.write('tree-nav', html);
};
