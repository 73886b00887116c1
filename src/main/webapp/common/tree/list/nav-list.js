/*
 * List trees (type 6, ListTreeWriter): the click handler of the tree's div. The clicked item
 * becomes the current one ("on"); an item with a sublist opens or closes it ("open").
 */
function $fNavList(event) {
	var li = $(event.target).get('tag') == 'li' ? $(event.target) : $(event.target).getParent('li');
	if (!li) {
		return;
	}
	if (li.getElement('ul')) {
		li.toggleClass('open');
	}
	this.getElements('li.on').removeClass('on');
	li.addClass('on');
}
