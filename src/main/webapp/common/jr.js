/* The report page's print link (HtmlReportExporter). */
function browserPrint() {
	window.print();
}
