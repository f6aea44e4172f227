BASE_URL = "http://localhost:8080"
ADMIN_USER = "admin"
