/*
 * Trees of types 1 (writeTree), 2 (writeBar) and 3 (writeNav, loaded through nav.js) as
 * DefaultTreeWriter writes them: TreeSettings, then new Tree(id, name, action, icon, attribute)
 * nodes joined by add(), then the root's write call, inline in the tree's div. action is null, a
 * URL or a function. A node with children opens and closes by its sign.
 * supportCheck: a node with a checkValue has a check box before its name, with the node's
 * checkAttribute (a name, say) written into it, so that the page's form posts the checked values;
 * supportCheckAll: one box at the top checks or unchecks them all.
 * moveable: a node dragged onto another node becomes its last child. The functions that
 * moveBeforeInterceptor and moveAfterInterceptor name get the node and its new parent, before the
 * move (false cancels it) and after it. addible names no hook, and nothing reads it.
 */
if (!window.Tree) {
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

	/* The settings each tree's script starts from; they are put back once a tree is written. */
	Tree.defaults = { imagesPath: '', containerAttribute: '', defaultTarget: '', defaultOpen: false, showLines: true,
		showIcons: true, supportCheck: false, supportCheckAll: false, moveable: false, addible: false };
	window.TreeSettings = Object.clone(Tree.defaults);

	window.MenuSeparator = function () {
		this.children = [];
	};

	MenuSeparator.prototype.html = function () {
		return '<div class="tree-separator"></div>';
	};

	Tree.prototype.add = function (child) {
		this.children.push(child);
		child.parent = this;
	};

	/* A node and its children, shown when open (or TreeSettings.defaultOpen). The node keeps its tree's
	   settings. */
	Tree.prototype.html = function (open) {
		var html = '<div class="tree-node">', target = this.target || TreeSettings.defaultTarget, i;
		this.settings = TreeSettings;
		open = open || TreeSettings.defaultOpen;
		html += '<span class="tree-sign" onclick="Tree.toggle(this)">' + (this.children.length ? (open ? '-' : '+') : '') + '</span>';
		if (TreeSettings.supportCheck && this.checkValue) {
			html += '<input type="checkbox" value="' + this.checkValue + '" ' + (this.checkAttribute || '') + ' />';
		}
		if (TreeSettings.showIcons && this.icon) {
			html += '<img src="' + TreeSettings.imagesPath + this.icon + '" />';
		}
		html += '<a';
		if (typeof this.action == 'string') {
			html += ' href="' + this.action + '"' + (target ? ' target="' + target + '"' : '');
		} else {
			html += ' href="#" onclick="return Tree.click(\'' + this.id + '\', this)"';
		}
		if (TreeSettings.moveable) {
			html += ' ondragstart="Tree.drag(\'' + this.id + '\', this)" ondragover="return false" ondrop="return Tree.drop(\'' + this.id + '\', this)"';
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

	/* The check-all box: every box of its tree takes its state. */
	Tree.checkAll = function (box) {
		$(box).getParent('div').getElements('input[type=checkbox]').set('checked', box.checked);
	};

	/* The children div that follows a node's div, or null. */
	Tree.childrenOf = function (div) {
		var next = div.getNext();
		return next && next.hasClass('tree-children') ? next : null;
	};

	/* A node's link is dragged. */
	Tree.drag = function (id, a) {
		Tree.dragged = { node: Tree.nodes[id], div: $(a).getParent('div') };
	};

	/* Dropped on the link of node id: the dragged node becomes its last child, unless that is the node
	   itself or one below it, or the before-interceptor of node id's tree answers false. */
	Tree.drop = function (id, a) {
		var dragged = Tree.dragged, parent = Tree.nodes[id], div = $(a).getParent('div');
		var before = window[parent.settings.moveBeforeInterceptor], after = window[parent.settings.moveAfterInterceptor];
		Tree.dragged = null;
		if (!dragged) {
			return false;
		}
		var node = dragged.node, children = Tree.childrenOf(dragged.div), from = dragged.div.getParent();
		if (div == dragged.div || (children && children.contains(div)) || (before && before(node, parent) === false)) {
			return false;
		}
		node.parent.children.erase(node);
		parent.add(node);
		var box = Tree.childrenOf(div) || new Element('div', { 'class': 'tree-children' }).inject(div, 'after');
		box.adopt(children ? [dragged.div, children] : dragged.div).setStyle('display', '');
		div.getFirst('span').set('text', '-');
		if (from.hasClass('tree-children') && !from.getChildren().length) {
			from.getPrevious().getFirst('span').set('text', '');
			from.destroy();
		}
		if (after) {
			after(node, parent);
		}
		return false;
	};

	/* Puts the html after the script that is running, inside the tree's div. */
	Tree.prototype.write = function (css, html) {
		var scripts = document.getElementsByTagName('script');
		var div = new Element('div', { 'class': css });
		div.innerHTML = (TreeSettings.supportCheckAll ? '<input type="checkbox" class="tree-check-all" onclick="Tree.checkAll(this)" />' : '') + html;
		if (TreeSettings.containerAttribute) {
			div = new Element('div', { html: '<div ' + TreeSettings.containerAttribute + '></div>' }).getFirst().adopt(div);
		}
		div.inject(scripts[scripts.length - 1], 'after');
		window.TreeSettings = Object.clone(Tree.defaults);
	};

	/* Type 1: the root, open, and its nodes. */
	Tree.prototype.writeTree = function () {
		this.write('tree', this.html(true));
	};

	/* Type 2: the root's nodes side by side, each opening its own. */
	Tree.prototype.writeBar = function () {
		var html = '';
		for (var i = 0; i < this.children.length; i++) {
			html += this.children[i].html();
		}
		this.write('tree-bar', html);
	};

	/* Type 3: the root's name as title, then its nodes, each opening its own. */
	Tree.prototype.writeNav = function () {
		var html = '<div class="tree-title">' + this.name + '</div>';
		for (var i = 0; i < this.children.length; i++) {
			html += this.children[i].html();
		}
		this.write('tree-nav', html);
	};
}
