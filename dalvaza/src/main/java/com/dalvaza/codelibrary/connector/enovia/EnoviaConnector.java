package com.dalvaza.codelibrary.connector.enovia;

import com.dalvaza.papi.framework.connectors.Connector;

/**
 * Connector to an Enovia server, configured by EnoviaConnectorConfig.
 */
public class EnoviaConnector extends Connector {
}
