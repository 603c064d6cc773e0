<!DOCTYPE html>
<html><body><p>The service failed.</p></body></html>
