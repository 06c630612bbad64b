// Stand-in for the platform API that loads connectors: the base class of connectors.
package com.dalvaza.papi.framework.connectors;

public abstract class Connector
{
}
