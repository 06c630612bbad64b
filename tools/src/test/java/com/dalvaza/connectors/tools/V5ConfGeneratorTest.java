/*
 * Checks V5ConfGenerator's XML output against the full expected text. main writes the Enovia
 * connector type to the path it is given. build walks a config bean's getMethods keys in order and
 * turns each into a bee:KeyValue element. Small nested beans cover a nested section, XML escaping
 * of labels, a key with only a setter, and a class that only inherits getMethods. Each test writes
 * into a JUnit temporary folder and compares the whole file, read as UTF-8.
 */
package com.dalvaza.connectors.tools;

import static org.junit.Assert.assertEquals;

import com.dalvaza.codelibrary.connector.enovia.EnoviaConnector;
import com.dalvaza.config.bean.PropertyLabel;
import com.dalvaza.mercury.component.config.CVComponentConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class V5ConfGeneratorTest
{
    /**
     * Shared opening of every expected document; the label attribute that closes the tag differs
     * per test, so each test appends it.
     */
    private static final String PRELUDE = "<ConnectorType\n"
        + "  xmlns=\"exa:com.dalvaza.mercury.mami.connect.v10\"\n"
        + "  xmlns:bee=\"exa:exa.bee\"\n"
        + "  classId=\"java:com.dalvaza.codelibrary.connector.enovia.EnoviaConnector\"\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Nested bean whose only key starts as "default".
     */
    public static class Section implements CVComponentConfig
    {
        private String inner = "default";
        public String[] getMethods() { return new String[] { "Inner" }; }
        public String getInner() { return inner; }
        public void setInner(String inner) { this.inner = inner; }
    }

    public static class Outer implements CVComponentConfig
    {
        /**
         * Elements are expected in this order: Section, then Name, then NoGetter.
         */
        public String[] getMethods() { return new String[] { "Section", "Name", "NoGetter" }; }
        /**
         * Returns a section holding "held", yet the expected output shows "default", so the nested
         * value written does not come from this getter.
         */
        public Section getSection() { Section s = new Section(); s.setInner("held"); return s; }
        public void setSection(Section section) { }
        public String getName() { return "x"; }
        /**
         * The quotes, less-than and ampersand are expected as &quot;, &lt; and &amp; in the
         * description.
         */
        @PropertyLabel("a < b & \"c\"")
        public void setName(String name) { }
        /**
         * No getter exists for this key, and the expected output gives it an empty value.
         */
        public void setNoGetter(String value) { }
    }

    public static class Inherited extends Section
    {
    }

    private String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void mainWritesEnoviaConnectorType() throws Exception
    {
        File out = new File(folder.getRoot(), "out.xml");
        V5ConfGenerator.main(new String[] { out.getPath() });
        // Values are empty because EnoviaConnectorConfig's fields start as "". The encrypted type
        // attribute comes between value and description.
        assertEquals(PRELUDE
            + "  label=\"enovia\">\n"
            + "  <bee:KeyValue key=\"Url\"\n    value=\"\"\n    description=\"Enovia server URL\"/>\n"
            + "  <bee:KeyValue key=\"User\"\n    value=\"\"\n    description=\"Enovia user name\"/>\n"
            + "  <bee:KeyValue key=\"Password\"\n    value=\"\"\n    type=\"encrypted\"\n"
            + "    description=\"Enovia user password\"/>\n"
            + "</ConnectorType>\n", read(out));
    }

    @Test
    public void buildWritesSectionsEscapedLabelsAndKeysWithoutGetter() throws Exception
    {
        File out = folder.newFile();
        V5ConfGenerator.build(new Outer(), EnoviaConnector.class, "t", out);
        assertEquals(PRELUDE
            + "  label=\"t\">\n"
            + "  <bee:KeyValue key=\"Section\" description=\"\">\n"
            + "    <bee:KeyValue key=\"Inner\"\n      value=\"default\"\n      description=\"\"/>\n"
            + "  </bee:KeyValue>\n"
            + "  <bee:KeyValue key=\"Name\"\n    value=\"x\"\n    description=\"a &lt; b &amp; &quot;c&quot;\"/>\n"
            + "  <bee:KeyValue key=\"NoGetter\"\n    value=\"\"\n    description=\"\"/>\n"
            + "</ConnectorType>\n", read(out));
    }

    /**
     * A bean that only inherits getMethods from Section is expected to make build throw.
     */
    @Test(expected = Exception.class)
    public void buildRejectsConfigWithoutOwnGetMethods() throws Exception
    {
        V5ConfGenerator.build(new Inherited(), EnoviaConnector.class, "t", folder.newFile());
    }
}
