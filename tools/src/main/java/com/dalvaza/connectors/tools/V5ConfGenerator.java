/*
 * Generates an XML connector-type descriptor by walking a config bean through reflection. The
 * static build opens the output file and runs one generator, which writes the opening
 * ConnectorType element, then one KeyValue element per key, then the closing tag. The keys come
 * from the bean's own getMethods method. A key whose setter takes a nested config bean becomes a
 * wrapper element, and a child generator fills it from a freshly constructed instance of that
 * bean. Parent and child share the writer and the indentation depth, so every incr must be matched
 * by a decr to keep later lines aligned.
 */
package com.dalvaza.connectors.tools;

import com.dalvaza.codelibrary.connector.enovia.EnoviaConnector;
import com.dalvaza.codelibrary.connector.enovia.config.EnoviaConnectorConfig;
import com.dalvaza.config.bean.BeeKeyValueType;
import com.dalvaza.config.bean.PropertyLabel;
import com.dalvaza.mercury.component.config.CVComponentConfig;
import com.dalvaza.papi.framework.connectors.Connector;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class V5ConfGenerator
{
    private final CVComponentConfig config;
    /**
     * Owned and closed by the static build; child generators for nested sections write through
     * this same writer.
     */
    private final FileWriter writer;
    private final String label;
    private final Class<? extends Connector> connectorClass;

    
    /**
     * The FileWriter overwrites any existing file, and the finally block closes it even when
     * generation throws, so a failed run can leave a partial file behind.
     */
    public static void build(CVComponentConfig config, Class<? extends Connector> connectorClass, String label, File output) throws Exception
    {
        FileWriter fstream = null;
        try
        {
            fstream = new FileWriter(output);
            new V5ConfGenerator(config, connectorClass, label, fstream).build();
        }
        finally
        {
            if (fstream != null)
            {
                fstream.close();
            }
        }
    }
    
    /**
     * The prelude restores depth to its starting value, and the incr/decr pair around the keys
     * indents them one level (two spaces) inside ConnectorType.
     */
    private void build() throws Exception
    {
        prelude();
        incr();
        processKeys();
        decr();
        epilog();
    }
    
    private void processKeys() throws Exception
    {
        Iterator<String> keys = getKeysIterator();
        while(keys.hasNext())
        {
            processKey(keys.next());
        }
    }
    
    private void processKey(String key) throws Exception
    {
        try
        {
            NDC.push("Processing key: " + key);
        
        Logger.getRootLogger().info("processKey");
        // Introspection              
        Class<CVComponentConfig> sectionClazz = null;
        // Create method list
        List<Method> setMethods = new ArrayList<Method>();
        // getMethods includes inherited public methods, and every overload named set+key is
        // collected, so annotations from all of them are merged below.
        for (Method method : config.getClass().getMethods())
        {
             if (method.getName().equals("set" + key))
             {
                 setMethods.add(method);
                 Class<?> firstParam = method.getParameterTypes()[0];
                 // getInterfaces lists only the interfaces the parameter type declares itself, so
                 // a type that gets CVComponentConfig through a superclass is written as a plain
                 // value.
                 for (Class<?> i : firstParam.getInterfaces())
                 {
                     if (i.equals(CVComponentConfig.class))
                     {
                         sectionClazz = (Class<CVComponentConfig>) firstParam;
                     }
                 }
             }
        }
        boolean encrypted = false;
        String description = "";
        // Once any setter marks the key encrypted it stays encrypted, and if several setters carry
        // a PropertyLabel, the last one visited sets the description.
        for (Method method :setMethods)
        {
            for (Annotation anot : method.getAnnotations())
            {
                if (anot instanceof BeeKeyValueType)
                {
                    BeeKeyValueType a = (BeeKeyValueType)anot;
                    if (a.value().equals("encrypted")) encrypted = true;
                }
                else if (anot instanceof PropertyLabel)
                {
                    PropertyLabel p =(PropertyLabel)anot;
                    description = StringEscapeUtils.escapeXml(p.value());
                }
            }

            
        }
        
        if (sectionClazz != null)
        {
            // Call to this method if value is a section (and therefore instantiate a new Config bean)
            println("<bee:KeyValue key=\"" + key + "\" description=\"\">");
            incr();
            // This needs a public no-argument constructor, and any reflection failure here
            // propagates and aborts the whole build.
            CVComponentConfig section = sectionClazz.getConstructor().newInstance();
            // The child generator shares the writer and starts at the current depth so nested keys
            // line up; its own depth changes do not touch this one.
            new V5ConfGenerator(section, connectorClass, label, writer, depth).processKeys();
            decr();
            println("</bee:KeyValue>");
        }
        else
        {
            
                String value ="";
                try
                {
                    Method getMethod = config.getClass().getMethod("get" + key);
                    // Concatenating with an empty string turns a null result into the text null.
                    // If the getter fails, the error is logged and the value stays empty.
                    value = StringEscapeUtils.escapeXml(getMethod.invoke(config) + "");
                }
                catch (Exception e)
                {
                    Logger.getRootLogger().error("can not get value: " + e);
                }
                
                // Each attribute goes on its own line one level deeper; at depth 1 the key line
                // gets 2 spaces and the value and description lines get 4.
                println("<bee:KeyValue key=\"" + key+'"');                               
                incr();               
                    println("value=\"" + value+'"');                    
                    if (encrypted) println("type=\"encrypted\"");
                    println("description=\"" + description + "\"/>");
                decr();
        }
        }
        finally
        {
            // Popping in finally keeps the NDC stack balanced even when processing the key throws.
            NDC.pop();
        }
   
    }
        
    private V5ConfGenerator(CVComponentConfig config, Class<? extends Connector> connectorClass, String label, FileWriter writer)
    {
        this.config = config;
        this.writer = writer;
        this.label = label;
        this.connectorClass = connectorClass;
    }
    
    /**
     * Field initializers run before this body, so the passed depth replaces the initial 0.
     */
    private V5ConfGenerator(CVComponentConfig config, Class<? extends Connector> connectorClass, String label, FileWriter writer, int depth)
    {
        this.config = config;
        this.writer = writer;
        this.label = label;
        this.connectorClass = connectorClass;
        this.depth = depth;
    }
    
    private void println(String message) throws IOException
    {
        // The indent is two spaces per level, for example 4 spaces at depth 2.
        for (int i=0; i<depth * 2; i++) writer.write(' ');
        writer.write(message);
        writer.write('\n');
    }
  
    
    /**
     * Only a getMethods declared on the bean's runtime class itself is found, not one that is
     * inherited. Its String array is copied into a list, and the keys are processed in array
     * order.
     */
    private Iterator<String> getKeysIterator() throws Exception
    {
        Method getMethod = null;
        try
        {
            getMethod = config.getClass().getDeclaredMethod("getMethods");
        }
        catch (SecurityException e)
        {
            throw e;
        }
        catch (NoSuchMethodException e)
        {
            throw new Exception("FIXME");
        }
        if (getMethod != null)
        {
            String[] parameters = (String[])getMethod.invoke(config);
            List<String> res = new ArrayList<String>(parameters.length);
            for (String p : parameters)
            {
                res.add(p);
            }
            return res.iterator();
        }
        return null;        
    }
    
    private void incr()
    {
        depth++;
    }
    
    private void decr()
    {
        depth--;
    }
    
    /**
     * The attributes are indented one level under the opening tag, and the last one closes the
     * start tag with a right angle bracket.
     */
    private void prelude() throws IOException
    {        
        
        println("<ConnectorType");
        incr();
            println("xmlns=\"exa:com.dalvaza.mercury.mami.connect.v10\"");
            println("xmlns:bee=\"exa:exa.bee\"");        
            println("classId=\"java:" + connectorClass.getName()+'"');
            println("label=\"" + label + "\">");
        decr();
    }
    
    private void epilog() throws IOException
    {
        println("</ConnectorType>");
    }
    private int depth = 0;
    
    public static void main(String[] params) throws Exception
    {
        // Without an argument, output goes to this relative name, resolved against the working
        // directory.
        String outputFile = "V5Config.xml";
        if ( params.length != 0 ) outputFile = params[0];
                
        BasicConfigurator.configure();
        // At ERROR level the info message from processKey is suppressed, so only failed getter
        // reads are reported.
        Logger.getRootLogger().setLevel(Level.ERROR);
        build(new EnoviaConnectorConfig(), EnoviaConnector.class, "enovia", new File(outputFile));        
    }
}
