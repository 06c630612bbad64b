// Stand-in for the Enovia server's Java API: a session with the server. The hook interfaces use it only as a parameter type.
package matrix.db;

public class Context
{
}
