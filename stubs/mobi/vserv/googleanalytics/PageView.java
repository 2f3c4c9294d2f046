// Stand-in for the analytics service's page view, which cannot be had here: it holds its page name.
package mobi.vserv.googleanalytics;

public class PageView {

    final String page;

    public PageView(String page) {
        this.page = page;
    }
}
