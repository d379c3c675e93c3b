/*
 * Parses an HTML string once with Jsoup and picks a page title from it. It first uses the content
 * attribute of the first element whose property attribute is "og:title". If there is none, it
 * takes the text of the first span whose class attribute is exactly "cat". Otherwise it returns
 * the caller's default.
 */
package com.valvilio.room.discover;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

public class WebTitleParser {
    private final Document document;

    public WebTitleParser(String htmlString) {
        // Parsing happens once here, so parseTitle can be called again without re-parsing.
        document = Jsoup.parse(htmlString);
    }

    public final String parseTitle(String defaultTitle) {
        // An og:title element with no content attribute yields "" from attr, so an empty title is
        // returned instead of falling through to the span search.
        Optional<String> titleOp = Stream.of(Collector.collect(new Evaluator.AttributeWithValue("property", "og:title"), document))
                .map(WebTitleParser::getContentAttr)
                .findFirst();

        if (!titleOp.isPresent()) {
            // There is no open graph tag. Now, find all category tags.
            Validate.notEmpty("span");
            String tagName = "span".toLowerCase().trim();
            Stream<Element> categoryStream = Stream.of(Collector.collect(new Evaluator.Tag(tagName), document))
                    .filter(WebTitleParser::isCategory);
            // Going through a LinkedHashSet drops duplicates and keeps document order. With several
            // category spans, the one returned is the first in the page.
            Set<Element> categories = new LinkedHashSet<>();
            Iterator<? extends Element> iterator = categoryStream.iterator();
            while (iterator.hasNext()) {
                categories.add(iterator.next());
            }
            titleOp = Stream.of(categories)
                    .map(Element::text)
                    .findFirst();

            if (!titleOp.isPresent()) {
                // Reached only when the page has neither an og:title element nor a matching span.
                return defaultTitle;
            }

        }

        // web view page title
        return titleOp.get();
    }

    private static boolean isCategory(Element element) {
        // Compares the whole class attribute, so class="cat" matches and class="cat main" does
        // not.
        return element.attr("class").equals("cat");
    }

    private static String getContentAttr(Element element) {
        return element.attr("content");
    }
}
