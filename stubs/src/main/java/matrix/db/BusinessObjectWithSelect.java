// Stand-in for the Enovia server's Java API: a business object with its selected values. The hook interfaces use it only as a parameter type.
package matrix.db;

public class BusinessObjectWithSelect
{
}
