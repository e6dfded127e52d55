/*
 * Turns an XML stream into objects using an XmlContext's element-name map. read sets up a pull
 * parser, and readValue looks up each start tag: it builds String and BigInteger values from the
 * element's text and hands other classes to readObject. readObject fills a new instance by
 * assigning each child value to the accessor of the same name, and skipElement skips whole any
 * element with no mapped class. All these methods advance the shared parser field, which read
 * creates and clears, so one reader must not run two reads at the same time.
 */
package com.fenlerel.bind.xml;

import android.util.Xml;

import com.fenlerel.bind.api.JAXBException;
import com.fenlerel.bind.api.annotation.XmlAccessType;
import com.fenlerel.bind.api.annotation.XmlAccessorType;
import com.fenlerel.bind.api.annotation.XmlIgnore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlReader
{
    /**
     * Keyed by XmlAccessType; read-only once the static block has filled it.
     */
    private final static Map<XmlAccessType, BindingStrategy> strategies;

    static
    {
        EnumMap<XmlAccessType, BindingStrategy> map = new EnumMap<XmlAccessType, BindingStrategy>(
                XmlAccessType.class);
        map.put(XmlAccessType.FIELD, new FieldStrategy());
        map.put(XmlAccessType.PUBLIC_MEMBER, new PublicMemberStrategy());
        map.put(XmlAccessType.PROPERTY, new PropertyStrategy());
        strategies = Collections.unmodifiableMap(map);
    }

    private final XmlContext context;
    private XmlPullParser parser;

    public XmlReader(XmlContext context)
    {
        this.context = context;
    }

    private static void ensure(boolean condition)
    {
        if (!condition)
        {
            throw new RuntimeException();
        }
    }

    private void expectEndTag(String tagName) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.END_TAG, null, tagName);
    }

    private Object readObject(String tagName, Class<?> factoryClass)
            throws IOException, IllegalAccessException,
            InstantiationException, InvocationTargetException, XmlPullParserException
    {
        // The class needs an accessible no-argument constructor; newInstance fails otherwise.
        final Object ret = factoryClass.newInstance();
        XmlAccessorType annotation = factoryClass.getAnnotation(XmlAccessorType.class);
        // Without XmlAccessorType the class is bound as PUBLIC_MEMBER, through its public fields
        // and public setters.
        BindingStrategy strategy = (annotation == null) ? strategies
                .get(XmlAccessType.PUBLIC_MEMBER) : strategies.get(annotation.accessType());
        Map<String, Accessor> accessors = new HashMap<String, Accessor>();
        for (Accessor accessor : strategy.collect(factoryClass))
        {
            // Two accessors resolving to the same name throw, for example a field "title" and a
            // setter annotated with the name "title".
            XmlContext.ensure(accessors.put(accessor.getName(), accessor) == null);
        }

        // The XmlIgnore-annotated accessor, if there is one, receives the element's own non-blank
        // text.
        Accessor textAccessor = BindingStrategy.findAnnotatedAccessor(accessors.values(),
                XmlIgnore.class);

        for (;;)
        {
            int tag = parser.next();
            // Each child's readValue consumes up to its own end tag, so the next END_TAG seen here
            // closes this element.
            if ((tag == XmlPullParser.END_DOCUMENT) || (tag == XmlPullParser.END_TAG))
            {
                break;
            }
            else if (tag == XmlPullParser.START_TAG)
            {
                String valueTagName = parser.getName();
                Object value = readValue(valueTagName);
                if (value == null)
                {
                    // An unmapped child has already been skipped and yields null.
                    continue;
                }

                // A mapped child with no accessor of that name is built and then dropped.
                Accessor accessor = accessors.get(valueTagName);
                if (accessor != null)
                {
                    accessor.set(ret, value);
                }
            }
            else if (tag == XmlPullParser.TEXT)
            {
                String text = parser.getText().trim();
                // Whitespace between child elements trims to empty and is ignored.
                if (!text.isEmpty())
                {
                    textAccessor.set(ret, text);
                }
            }
            else
            {
                throw new RuntimeException();
            }
        }

        expectEndTag(tagName);
        return ret;
    }

    private void skipElement(String name) throws IOException, XmlPullParserException
    {
        for (;;)
        {
            int tag = parser.next();
            if ((tag == XmlPullParser.END_DOCUMENT) || (tag == XmlPullParser.END_TAG))
            {
                break;
            }
            else if (tag == XmlPullParser.START_TAG)
            {
                // Nested elements are skipped recursively, so their end tags are not mistaken for
                // this element's.
                skipElement(parser.getName());
            }
            else if (tag != XmlPullParser.TEXT)
            {
                throw new RuntimeException();
            }
        }

        expectEndTag(name);
    }

    private Object readValue(String tagName) throws IOException, IllegalAccessException,
            InstantiationException, InvocationTargetException, XmlPullParserException
    {
        Object ret;
        // Only the root call passes null: nextTag skips whitespace to the first start tag, and
        // that tag's name is used.
        if (tagName == null)
        {
            int tag = parser.nextTag();
            ensure(tag == XmlPullParser.START_TAG);
            tagName = parser.getName();
        }

        Class<?> factoryClass = context.factories.get(tagName);
        if (factoryClass == null)
        {
            skipElement(tagName);
            ret = null;
        }
        else
        {
            boolean translate = ((factoryClass == String.class) || (factoryClass == BigInteger.class));
            if (translate)
            {
                int tag = parser.next();
                // A String or BigInteger element must contain text right away; an empty element
                // such as count written as a self-closing tag fails this check.
                ensure(tag == XmlPullParser.TEXT);
                String text = parser.getText().trim();
                if (factoryClass == String.class)
                {
                    ret = text;
                }
                else if (factoryClass == BigInteger.class)
                {
                    // Example: the text " 42 " trims to "42" and yields 42; non-numeric text
                    // throws NumberFormatException, which read wraps in a JAXBException.
                    ret = new BigInteger(text);
                }
                else
                {
                    throw new RuntimeException();
                }

                // After the text, the next tag must be this element's end tag, so child elements
                // mixed into the text are rejected.
                int endTag = parser.nextTag();
                ensure(endTag == XmlPullParser.END_TAG);
                ensure(tagName.equals(parser.getName()));
            }
            else
            {
                ret = readObject(tagName, factoryClass);
            }
        }

        return ret;
    }

    public final Object read(InputStream inputStream)
    {
        try
        {
            try
            {
                parser = Xml.newPullParser();
                // InputStreamReader decodes with the platform default charset.
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                parser.setInput(in);
                parser.require(XmlPullParser.START_DOCUMENT, null, null);
                return readValue(null);
            }
            catch (Throwable t)
            {
                t.printStackTrace();

                // SAXException and JAXBException pass through unchanged; any other throwable,
                // including parser and reflection errors, is wrapped in a JAXBException.
                if (t instanceof SAXException)
                {
                    throw (SAXException)t;
                }
                else if (t instanceof JAXBException)
                {
                    throw (JAXBException)t;
                }
                else
                {
                    throw new JAXBException(t);
                }
            }
            finally
            {
                // Clearing the parser in finally leaves the reader ready for another read, even
                // after a failure.
                parser = null;
            }
        }
        catch (Throwable thrown)
        {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, while the
            // caught throwable propagates as it is.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calling it forces class initialization, which builds the strategies map.
     */
    public static void initialize()
    {
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so no check runs and checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
