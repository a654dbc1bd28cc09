package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper 
{
	public SQLiteDatabase myDataBase; 

	private final Context myContext;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseHelper(Context context) 
	{ 
		super(context, Z_VARS.DB_NAME, null, 1);
		this.myContext = context;
	}	

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
    public void createDataBase(Context context) throws IOException
    { 
    	boolean dbExist = checkDataBase();

    	if(checkDataBaseVersion(context) || (!dbExist)){
    		//By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase().close();
        	try {
    			copyDataBase(context);	
    		} catch (IOException e) {
        		e.printStackTrace();
        		throw new Error("Error copying database" + e.toString());
        	}
    	}

    }

	private boolean checkDataBaseVersion(Context context){
		if (Prefs.getDbVersion(context).contentEquals(Z_VARS.currDb)){
			return false;
		} else {
			return true;
		}
	}
    /**
     * Check if the database can be opened (the file is created if it is missing).
     * @return true if it could be opened, false if it couldn't
     */
    private boolean checkDataBase()
    {
    	SQLiteDatabase checkDB = null;
 
    	try
    	{
    		checkDB = SQLiteDatabase.openDatabase(Z_VARS.DB_PATH + Z_VARS.DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	}
    	catch(SQLiteException e)
    	{
    		//Database doesn't exist yet.
            Log.i("Test", "Test");
    	}

    	if(checkDB != null)
    	{
    		checkDB.close();
    	}

    	return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase(Context context) throws IOException
    { 
        Log.i("CopyDb", "CopyDb");
		// Path to the just created empty db

		String outFileName = Z_VARS.DB_PATH + Z_VARS.DB_NAME;
        Log.i("outFileName", "outFileName:"+outFileName);
        //Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);

    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
		AssetManager assetManager = myContext.getAssets();
		InputStream myInput;

		myInput = assetManager.open("img1");
		while ((length = myInput.read(buffer)) != -1){
			myOutput.write(buffer, 0, length);
		}
		myInput.close();

		myInput = assetManager.open("img2");
		while ((length = myInput.read(buffer)) != -1){
			myOutput.write(buffer, 0, length);
		}
		myInput.close();

		myInput = assetManager.open("img3");
		while ((length = myInput.read(buffer)) != -1){
			myOutput.write(buffer, 0, length);
		}
		myInput.close();

		myInput = assetManager.open("img4");
		while ((length = myInput.read(buffer)) != -1){
				myOutput.write(buffer, 0, length);
		}
		myInput.close();

    	//Close the streams
    	myOutput.flush();
    	myOutput.close(); 
    	Prefs.setDbVersion(context,Z_VARS.currDb);

	  }

    public void openDataBase() throws SQLException
    {
    	//Open the database
        String myPath = Z_VARS.DB_PATH + Z_VARS.DB_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
	public synchronized void close() 
	{ 
    	    if(myDataBase != null)
    		    myDataBase.close(); 
    	    super.close();
	} 

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
}
