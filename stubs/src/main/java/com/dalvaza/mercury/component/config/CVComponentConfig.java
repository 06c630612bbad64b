// Stand-in for the platform API that loads connectors: the interface of config beans and their sections.
package com.dalvaza.mercury.component.config;

public interface CVComponentConfig
{
}
